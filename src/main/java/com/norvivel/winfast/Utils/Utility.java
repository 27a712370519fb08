/*
 * Lets code without a Context check the network by passing the stored application context to the
 * deposit fragment's static check. MyApplication.onCreate must have stored mContext first.
 */
package com.norvivel.winfast.Utils;

import com.norvivel.winfast.Fragment.AddDepostireFragment;
import com.norvivel.winfast.MyApplication;

public class Utility {

    /**
     * True when the device has a connected network (the deposit screen's own check).
     */
    public static boolean internetChack() {
        return AddDepostireFragment.isConnectionAvailable(MyApplication.mContext);
    }
}
