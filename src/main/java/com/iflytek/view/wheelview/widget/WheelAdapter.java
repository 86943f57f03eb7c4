package com.iflytek.view.wheelview.widget;

/**
 * 车轮数据适配器接口
 */
public interface WheelAdapter {
    /**
     * 项目获取数量
     * 
     * @return 项目获取数量
     */
    public int getItemsCount();
    
    /**
     * 返回数据项
     * 
     * @param index 项目的指数
     * @return 数据项在给定的基数
     */
    public String getItem(int index);
    
    /**
     * 获取文本字段的最大长度
     * 
     * @return 文本字段的最大长度
     */
    public int getMaximumLength();
}
