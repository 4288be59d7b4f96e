// Stand-in for the maker's tab share service (no share UI here): the same answer as the share
// stand-in, that nothing was shared.
package com.lanvitor.android.sdk.pureshare.open;

public class TabShareOpenRouter extends ShareOpenRouter {
}
