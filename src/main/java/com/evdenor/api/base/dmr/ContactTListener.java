/*
 * Holds the callback that registerDmrTCurrentContactListener installs to report the current
 * trunking contact.
 */
package com.evdenor.api.base.dmr;

import com.evdenor.api.base.bean.DmrTCurrentContact;

/**
 * Events of ContactTManager.
 */
public interface ContactTListener {

	interface DmrTCurrentContactListener {
		void onCallback(DmrTCurrentContact contact);
	}
}
