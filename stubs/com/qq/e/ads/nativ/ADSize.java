// Stand-in for the GDT ad SDK, which no registry serves: the size asked for a native express ad.
// The stand-in ad view takes the size of the container it is added to.
package com.qq.e.ads.nativ;

public class ADSize {
    public ADSize(int width, int height) {
    }
}
