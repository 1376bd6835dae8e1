/* Stand-in for the JShare Android SDK (cn.jiguang.share.android.api), the members this app calls. */
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * 分享内容。类型 2 = 图片，3 = 网页
 */
public class ShareParams {

    int shareType;
    String title;
    String text;
    String url;
    Bitmap imageData;
    String imagePath;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
