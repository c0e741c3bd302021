package android.app.lcddisplay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the LCD display service. Every method may cross a process boundary, so
 * callers must handle RemoteException, for example when the hosting process has died.
 */
public interface ILcdDisplayService extends IInterface
{
  /**
   * Local-side IPC implementation stub class.
   */
  public static abstract class Stub extends Binder implements ILcdDisplayService
  {
    /**
     * Every interface token written by the Proxy and checked in onTransact uses this same string.
     * All copies must stay identical, or each call fails the interface check.
     */
    private static final String DESCRIPTOR = "android.app.lcddisplay.ILcdDisplayService";
    /**
     * These codes are the wire contract. Each must equal both its case label in onTransact and the
     * code passed to transact in the Proxy. Renumbering breaks any caller built against the old
     * numbers.
     */
    static final int TRANSACTION_clearStatusBarIcon = 3;
    static final int TRANSACTION_clearStatusString = 5;
    static final int TRANSACTION_exitMonopoly = 18;
    static final int TRANSACTION_getBackLight = 19;
    static final int TRANSACTION_getLCDStatus = 20;
    static final int TRANSACTION_initDisplayMode = 1;
    static final int TRANSACTION_setBackLight = 16;
    static final int TRANSACTION_setDisplayAnimation = 12;
    static final int TRANSACTION_setDisplayAnimationOneRect = 13;
    static final int TRANSACTION_setDisplayPicture = 7;
    static final int TRANSACTION_setDisplayString = 8;
    static final int TRANSACTION_setDisplayStringEx = 9;
    static final int TRANSACTION_setDisplayStringPro = 10;
    static final int TRANSACTION_setDisplayStringWithType = 11;
    static final int TRANSACTION_setMonopoly = 17;
    static final int TRANSACTION_setStatusBarIcon = 2;
    static final int TRANSACTION_setStatusBarString = 4;
    static final int TRANSACTION_setVolumeBar = 6;
    static final int TRANSACTION_turnLCDOnAndOff = 15;
    static final int TRANSACTION_updateLCDDisplay = 14;
    
    public Stub()
    {
      // Registers this object so queryLocalInterface on it returns the Stub itself. This lets
      // same-process callers skip parceling.
      attachInterface(this, "android.app.lcddisplay.ILcdDisplayService");
    }
    
    /**
     * Cast an IBinder object into an ILcdDisplayService interface, generating
     * a proxy if needed.
     */
    public static ILcdDisplayService asInterface(IBinder obj)
    {
      // A null binder yields a null interface rather than a Proxy wrapping null.
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("android.app.lcddisplay.ILcdDisplayService");
      // The instanceof check keeps a local interface of some other type from being cast here. That
      // case falls through to a Proxy instead.
      if ((iin != null) && ((iin instanceof ILcdDisplayService))) {
        return (ILcdDisplayService)iin;
      }
      // The binder lives in another process, so calls are marshalled through transact.
      return new Proxy(obj);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // INTERFACE_TRANSACTION
      case 1598968902: 
        // This answer carries no interface check and no exception header. The reply is just the
        // descriptor string.
        reply.writeString("android.app.lcddisplay.ILcdDisplayService");
        return true;
      case 1: 
        // Throws if the caller's token names a different interface, before any argument is read.
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        initDisplayMode(data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 2: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        Bitmap bitmap = null;
        // A nullable parcelable is preceded by an int marker: 0 means null and nothing follows,
        // nonzero means the object follows. Skipping the marker read would misalign every later
        // field.
        if (data.readInt() != 0) {
          bitmap = Bitmap.CREATOR.createFromParcel(data);
        }
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        // Java evaluates arguments left to right, so the trailing readInt() is taken after the
        // bitmap and rect. That matches the Proxy writing id last. Reordering the parameters here
        // without changing the Proxy would shift every later field.
        setStatusBarIcon(bitmap, rect, data.readInt());
        reply.writeNoException();
        return true;
      }
      case 3: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        clearStatusBarIcon(data.readInt());
        reply.writeNoException();
        return true;
      case 4: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        String text = data.readString();
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setStatusBarString(text, rect, data.readInt());
        reply.writeNoException();
        return true;
      }
      case 5: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        clearStatusString(data.readInt());
        reply.writeNoException();
        return true;
      case 6: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        Bitmap bitmap = null;
        if (data.readInt() != 0) {
          bitmap = Bitmap.CREATOR.createFromParcel(data);
        }
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setVolumeBar(bitmap, rect);
        reply.writeNoException();
        return true;
      }
      case 7: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        Bitmap bitmap = null;
        if (data.readInt() != 0) {
          bitmap = Bitmap.CREATOR.createFromParcel(data);
        }
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setDisplayPicture(bitmap, rect);
        reply.writeNoException();
        return true;
      }
      case 8: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        String text = data.readString();
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setDisplayString(text, rect);
        reply.writeNoException();
        return true;
      }
      case 9: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        String text = data.readString();
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setDisplayStringEx(text, rect, data.readInt());
        reply.writeNoException();
        return true;
      }
      case 10: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        String text = data.readString();
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        // The three ints are read left to right as arg1, arg2, arg3, the order the Proxy writes
        // them. Swapping any two silently changes their meaning without any error.
        setDisplayStringPro(text, rect, data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      }
      case 11: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        String text = data.readString();
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setDisplayStringWithType(text, rect, data.readInt());
        reply.writeNoException();
        return true;
      }
      case 12: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        // Both arrays come before the two ints, in the Proxy's write order. A null array is sent
        // as a length of -1, and createTypedArray returns null for it, so either array may arrive
        // null.
        setDisplayAnimation(data.createTypedArray(Bitmap.CREATOR), data.createTypedArray(Rect.CREATOR), data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 13: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        Bitmap[] bitmaps = data.createTypedArray(Bitmap.CREATOR);
        Rect rect = null;
        if (data.readInt() != 0) {
          rect = Rect.CREATOR.createFromParcel(data);
        }
        setDisplayAnimationOneRect(bitmaps, rect, data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      }
      case 14: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        updateLCDDisplay();
        reply.writeNoException();
        return true;
      case 15: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        // Any nonzero value counts as true, not only the 1 the Proxy writes.
        turnLCDOnAndOff(data.readInt() != 0);
        reply.writeNoException();
        return true;
      case 16: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        setBackLight(data.readInt());
        reply.writeNoException();
        return true;
      case 17: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        setMonopoly();
        reply.writeNoException();
        return true;
      case 18: 
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        exitMonopoly();
        reply.writeNoException();
        return true;
      case 19: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        int backLight = getBackLight();
        // The exception header must precede the result. The Proxy calls readException before
        // readInt, so swapping these would make it misread the header as data.
        reply.writeNoException();
        reply.writeInt(backLight);
        return true;
      }
      case 20: 
      {
        data.enforceInterface("android.app.lcddisplay.ILcdDisplayService");
        boolean lcdStatus = getLCDStatus();
        reply.writeNoException();
        // Booleans travel as an int, 1 for true and 0 for false.
        reply.writeInt(lcdStatus ? 1 : 0);
        return true;
      }
      default: 
        // Codes not listed above go to Binder's default handling, which returns false for codes it
        // does not know.
        return super.onTransact(code, data, reply, flags);
      }
    }
    
    private static class Proxy
      implements ILcdDisplayService
    {
      /**
       * The binder all calls are sent to. It is set once in the constructor.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        // Returns the remote binder, not this Proxy, so passing it on reaches the same service.
        return this.mRemote;
      }
      
      public void clearStatusBarIcon(int id)
        throws RemoteException
      {
        // Parcels come from a pool and must be returned with recycle. The finally block does that
        // on every path.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeInt(id);
          // Flag 0 makes a blocking two-way call: the caller waits for onTransact to finish and
          // fill the reply.
          this.mRemote.transact(3, data, reply, 0);
          // Rethrows an exception recorded by the service side. Without this a failure there would
          // be silently ignored.
          reply.readException();
          return;
        }
        finally
        {
          // Runs even when transact or readException throws, so the pooled parcels are always
          // released.
          reply.recycle();
          data.recycle();
        }
      }
      
      public void clearStatusString(int id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeInt(id);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void exitMonopoly()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public int getBackLight()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          // Read only after readException has consumed the header that writeNoException put first.
          int backLight = reply.readInt();
          return backLight;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean getLCDStatus()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          // Mirrors the 1/0 encoding on the service side. Any nonzero value is true.
          return reply.readInt() != 0;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      /**
       * Must equal the token string, or code comparing descriptors would treat this as another
       * interface.
       */
      public String getInterfaceDescriptor()
      {
        return "android.app.lcddisplay.ILcdDisplayService";
      }
      
      public void initDisplayMode(int mode, int arg)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeInt(mode);
          data.writeInt(arg);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setBackLight(int level)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeInt(level);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayAnimation(Bitmap[] bitmaps, Rect[] rects, int arg1, int arg2)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          // Flag 0 writes plain copies. A null array is written as length -1 and comes back as
          // null on the other side.
          data.writeTypedArray(bitmaps, 0);
          data.writeTypedArray(rects, 0);
          data.writeInt(arg1);
          data.writeInt(arg2);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayAnimationOneRect(Bitmap[] bitmaps, Rect rect, int arg1, int arg2)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeTypedArray(bitmaps, 0);
          // Writes the 1/0 marker the service reads before deciding whether a Rect follows.
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(arg1);
          data.writeInt(arg2);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayPicture(Bitmap bitmap, Rect rect)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          // The bitmap marker and body must come before the rect's, matching the read order in
          // case 7.
          if (bitmap != null)
          {
            data.writeInt(1);
            bitmap.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayString(String text, Rect rect)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeString(text);
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayStringEx(String text, Rect rect, int arg)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeString(text);
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(arg);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayStringPro(String text, Rect rect, int arg1, int arg2, int arg3)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeString(text);
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(arg1);
          data.writeInt(arg2);
          data.writeInt(arg3);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setDisplayStringWithType(String text, Rect rect, int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeString(text);
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(type);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setMonopoly()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setStatusBarIcon(Bitmap bitmap, Rect rect, int id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          if (bitmap != null)
          {
            data.writeInt(1);
            bitmap.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // id is written last, after both markers. The service reads it as the final argument.
          data.writeInt(id);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setStatusBarString(String text, Rect rect, int id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          data.writeString(text);
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeInt(id);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void setVolumeBar(Bitmap bitmap, Rect rect)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          if (bitmap != null)
          {
            data.writeInt(1);
            bitmap.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          if (rect != null)
          {
            data.writeInt(1);
            rect.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void turnLCDOnAndOff(boolean on)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          // Encoded as 1 or 0. The service treats any nonzero value as true.
          data.writeInt(on ? 1 : 0);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void updateLCDDisplay()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("android.app.lcddisplay.ILcdDisplayService");
          // No arguments besides the token, yet the call still blocks for the reply and its
          // exception header.
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
  
  public abstract void clearStatusBarIcon(int id)
    throws RemoteException;
  
  public abstract void clearStatusString(int id)
    throws RemoteException;
  
  public abstract void exitMonopoly()
    throws RemoteException;
  
  public abstract int getBackLight()
    throws RemoteException;
  
  public abstract boolean getLCDStatus()
    throws RemoteException;
  
  /**
   * Parameters cross the wire in declaration order. The same holds for every method below.
   */
  public abstract void initDisplayMode(int mode, int arg)
    throws RemoteException;
  
  public abstract void setBackLight(int level)
    throws RemoteException;
  
  /**
   * Either array may be null. Their lengths travel separately, one per array.
   */
  public abstract void setDisplayAnimation(Bitmap[] bitmaps, Rect[] rects, int arg1, int arg2)
    throws RemoteException;
  
  public abstract void setDisplayAnimationOneRect(Bitmap[] bitmaps, Rect rect, int arg1, int arg2)
    throws RemoteException;
  
  public abstract void setDisplayPicture(Bitmap bitmap, Rect rect)
    throws RemoteException;
  
  public abstract void setDisplayString(String text, Rect rect)
    throws RemoteException;
  
  public abstract void setDisplayStringEx(String text, Rect rect, int arg)
    throws RemoteException;
  
  public abstract void setDisplayStringPro(String text, Rect rect, int arg1, int arg2, int arg3)
    throws RemoteException;
  
  public abstract void setDisplayStringWithType(String text, Rect rect, int type)
    throws RemoteException;
  
  public abstract void setMonopoly()
    throws RemoteException;
  
  public abstract void setStatusBarIcon(Bitmap bitmap, Rect rect, int id)
    throws RemoteException;
  
  public abstract void setStatusBarString(String text, Rect rect, int id)
    throws RemoteException;
  
  public abstract void setVolumeBar(Bitmap bitmap, Rect rect)
    throws RemoteException;
  
  public abstract void turnLCDOnAndOff(boolean on)
    throws RemoteException;
  
  public abstract void updateLCDDisplay()
    throws RemoteException;
}
