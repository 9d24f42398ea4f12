package com.selmeRa.view.lunbotu;

import java.util.List;

/**
 * Reply of the carousel picture list: {success, msg, items:[{uri}]}.
 */
public class Img_Bean {

    private boolean success;
    private String msg;
    private List<ImgUri> items;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ImgUri> getItems() {
        return items;
    }

    /**
     * One carousel picture: the full address of the image.
     */
    public static class ImgUri {

        private String uri;

        public String getUri() {
            return uri;
        }
    }
}
