package com.melritia.jhyp.bean.hBean;

/**
 * Poster that the H5 page asks to share.
 */
public class HSharePosterBean {

    private String imgUrl;//海报图
    private String goodsId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
