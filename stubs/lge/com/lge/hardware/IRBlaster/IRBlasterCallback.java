/* Stand-in for the callback of LG's device IR SDK (see IRBlaster). */
package com.lge.hardware.IRBlaster;

public interface IRBlasterCallback {
    void IRBlasterReady();

    void failure(int reason);

    void newDeviceId(int rc);

    void learnIRCompleted(int rc);
}
