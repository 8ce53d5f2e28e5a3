// Stand-in for the host's player data; the plug-in reads none of it.
package com.welretia.sdk;

public class UserExtraData {
}
