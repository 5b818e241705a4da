// Stand-in for the Xiaomi push SDK's com.xiaomi.metoknlp.devicediscover.g (an obfuscated class,
// not rebuilt): the object whose handler, o, hands it two messages. Message 1
// reaches the private a(boolean) through the accessor access$7500, message 2 reaches b(boolean).
// Nothing is discovered here; g keeps the two flags they set.
package com.xiaomi.metoknlp.devicediscover;

class g {
    private boolean mA;
    private boolean mB;

    private void a(boolean flag) {
        mA = flag;
    }

    static void access$7500(g discoverer, boolean flag) {
        discoverer.a(flag);
    }

    void b(boolean flag) {
        mB = flag;
    }
}
