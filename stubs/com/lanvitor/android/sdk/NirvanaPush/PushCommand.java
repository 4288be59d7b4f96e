// Stand-in for the maker's NirvanaPush SDK (push service): the result of a push command.
package com.lanvitor.android.sdk.NirvanaPush;

public class PushCommand {
}
