/*
 * Keeps pending BLE operations in first-in, first-out order. Callers add typed operations and take
 * them back one at a time with poll until isEmpty is true. Each BLEOperation holds an operation
 * type, an optional characteristic id and at most one string or integer value.
 */
package com.rennotia.blueparrottsdk;

import java.util.concurrent.ConcurrentLinkedQueue;

class BPHeadsetOperationQueueInt {
    /**
     * ConcurrentLinkedQueue lets threads add and poll without locking. It rejects null elements,
     * but every add here wraps its arguments in a new BLEOperation.
     */
    private ConcurrentLinkedQueue<BLEOperation> operations;

    public BPHeadsetOperationQueueInt() {
        operations = new ConcurrentLinkedQueue<BLEOperation>();
    }

    public void addOperation(int operationType) {
        operations.add(new BLEOperation(operationType));
    }

    public void addOperation(int operationType, String characteristicId) {
        operations.add(new BLEOperation(operationType, characteristicId));
    }

    public void addOperation(int operationType, String characteristicId, String stringValue) {
        operations.add(new BLEOperation(operationType, characteristicId, stringValue));
    }

    public void addOperation(int operationType, String characteristicId, Integer intValue) {
        operations.add(new BLEOperation(operationType, characteristicId, intValue));
    }

    /**
     * Returns null when the queue is empty instead of blocking.
     */
    public BLEOperation poll() {
        return operations.poll();
    }

    public boolean isEmpty() {
        return operations.isEmpty();
    }

    public void clear() {
        operations.clear();
    }

    protected class BLEOperation {
        private int operationType;
        private String characteristicId;
        private String stringValue;
        private Integer intValue;

        BLEOperation(int operationType) {
            this.operationType = operationType;
            // Fields a constructor does not take are set to null, so getCharacteristicId and
            // getStringValue return null for them.
            this.characteristicId = null;
            this.stringValue = null;
            this.intValue = null;
        }

        BLEOperation(int operationType, String characteristicId) {
            this.operationType = operationType;
            this.characteristicId = characteristicId;
            this.stringValue = null;
            this.intValue = null;
        }

        BLEOperation(int operationType, String characteristicId, String stringValue) {
            this.operationType = operationType;
            this.characteristicId = characteristicId;
            this.stringValue = stringValue;
            this.intValue = null;
        }

        BLEOperation(int operationType, String characteristicId, Integer intValue) {
            this.operationType = operationType;
            this.characteristicId = characteristicId;
            this.stringValue = null;
            this.intValue = intValue;
        }

        public int getOperationType() {
            return this.operationType;
        }

        public String getCharacteristicId() {
            return this.characteristicId;
        }

        public String getStringValue() {
            return this.stringValue;
        }

        /**
         * Unboxes intValue, so it applies only to operations built with the Integer constructor;
         * on any other operation it throws NullPointerException.
         */
        public int getIntValue() {
            return this.intValue;
        }
    }
}
