package com.weldelio.model;

/**
 * 点餐参数 
 */
public  final class Record
{
    private  int code;//[产品编号]
    private  int count;//[数量]
    private  String title;//[名称]
    private  String subtitle;//[单价]
    private  String remark;//[备注]
    
    public final int getCode()
    {
        return code;
    }
    public final void setCode(int code)
    {
        this.code = code;
    }
    public final void setTitle(String title)
    {
        this.title = title;
    }
    public final int getCount()
    {
        return count;
    }
    public final void setCount(int count)
    {
        this.count = count;
    }
    public final void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }
    public final String getTitle()
    {
        return title;
    }
    public final void setRemark(String remark)
    {
        this.remark = remark;
    }
    public final String getSubtitle()
    {
        return subtitle;
    }
    public final String getRemark()
    {
        return remark;
    }

  
}
