// Stand-in for Tencent X5's export.external.interfaces.WebResourceRequest: the host
// android.webkit.WebResourceRequest as the X5 clients see it.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
