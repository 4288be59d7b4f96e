// Stand-in for the maker's NirvanaPush SDK (push service): the type of a vendor push channel that
// the app registers.
package com.lanvitor.android.sdk.NirvanaPush;

public abstract class PushPlugin {
}
