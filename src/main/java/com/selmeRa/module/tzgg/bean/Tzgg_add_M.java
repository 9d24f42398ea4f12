package com.selmeRa.module.tzgg.bean;

import java.util.List;

/**
 * Request of the tzggaddtjaction action: title, pin flag (0 yes, 1 no), body, audience ("1"/"2"/"3"),
 * user and the uploaded attachments.
 */
public class Tzgg_add_M {

    private String ggbt;
    private int sfzd;
    private String ggnr;
    private String fsfw;
    private String userId;
    private List<Tzgg_filepath> scwjlj;

    public void setGgbt(String ggbt) {
        this.ggbt = ggbt;
    }

    public void setSfzd(int sfzd) {
        this.sfzd = sfzd;
    }

    public void setGgnr(String ggnr) {
        this.ggnr = ggnr;
    }

    public void setFsfw(String fsfw) {
        this.fsfw = fsfw;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setScwjlj(List<Tzgg_filepath> scwjlj) {
        this.scwjlj = scwjlj;
    }
}
