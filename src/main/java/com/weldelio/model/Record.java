/*
 * Plain mutable holder with a getter and a setter for each of its five fields; since only the
 * default constructor exists, callers fill it field by field.
 */
package com.weldelio.model;

/**
 * 推送消息(message表的一行)
 */
public  final class Record
{
    /**
     * Until a setter runs, the ints read 0 and the strings read null.
     */
    private  int messageId;//[消息编号]
    private  int type;//[消息类型]
    private  String title;//[名称]
    private  String content;//[内容]
    private  String createTime;//[创建时间]
    
    public final int getMessageId()
    {
        return messageId;
    }
    public final void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }
    public final void setTitle(String title)
    {
        this.title = title;
    }
    public final int getType()
    {
        return type;
    }
    public final void setType(int type)
    {
        this.type = type;
    }
    public final void setContent(String content)
    {
        this.content = content;
    }
    public final String getTitle()
    {
        return title;
    }
    public final void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    public final String getContent()
    {
        return content;
    }
    public final String getCreateTime()
    {
        return createTime;
    }

  
}
