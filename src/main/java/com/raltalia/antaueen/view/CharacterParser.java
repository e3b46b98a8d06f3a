package com.raltalia.antaueen.view;

/**
 * 汉字转拼音的解析器。调用方只留着这个类型的字段而不调用它：排序和索引用的首字母都取自服务器
 * 数据（pingyin_name、initial、LETTER），所以这里不带拼音表。
 */
public class CharacterParser {
}
