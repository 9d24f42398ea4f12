/*
 * Request body that carries, as fj, the list of attachment urls to delete.
 */
package com.selmeRa.module.bean;

import java.util.List;

/**
 * 删除附件请求：fj 为要删除的附件地址列表。
 */
public class DeleteFJ {
    private List<String> fj;

    public void setFj(List<String> fj) {
        this.fj = fj;
    }
}
