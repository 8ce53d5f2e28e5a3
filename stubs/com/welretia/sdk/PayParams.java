// Stand-in for the host's order parameters; the plug-in reads none of them.
package com.welretia.sdk;

public class PayParams {
}
