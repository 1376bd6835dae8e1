/*
 * onShowImage receives the tapped image's File, while onAddImage takes no argument.
 */
package com.melritia.jhyp.callback;

import java.io.File;

/**
 * 图片列表的点击：查看已选图片 / 添加图片
 */
public interface OnImageClickListener {

    void onShowImage(File file);

    void onAddImage();
}
