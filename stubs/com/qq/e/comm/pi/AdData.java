// Stand-in for the GDT ad SDK, which no registry serves: what a loaded ad holds.
package com.qq.e.comm.pi;

public interface AdData {
    /** 2 is a video ad. */
    int getAdPatternType();
}
