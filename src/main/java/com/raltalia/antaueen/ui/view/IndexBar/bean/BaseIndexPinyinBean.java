package com.raltalia.antaueen.ui.view.IndexBar.bean;

/**
 * IndexBar 数据的基类：baseIndexTag 是侧边栏的索引字母，也是默认的悬停标题。
 * 没有拼音库，isNeedToPinyin 的数据取 getTarget() 的首字母（A-Z）作索引，否则为 "#"；
 * 所以需要索引的数据应在 getTarget() 中返回字母开头的内容（如服务器给的 initial）。
 */
public abstract class BaseIndexPinyinBean {
    private String baseIndexTag;

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    /** 悬停标题，默认是索引字母 */
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    /** false：getTarget() 原样作为索引（为 null 时保留已设的 baseIndexTag） */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** 取索引的字段内容 */
    public abstract String getTarget();
}
