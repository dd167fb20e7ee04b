/*
 * A bean for one article row: id, title, summary, image link and creation time. Getters and
 * setters pass values through unchecked.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 文章 (备孕指南 / 专家开讲).
 */
public class HelpEntity extends BaseEntity {

    private int id;
    private String title;
    private String articleSummary;
    /**
     * The image link is kept as a plain string and stays null if it is never set.
     */
    private String imageUrl;
    /**
     * A long epoch value; its unit is whatever the sender uses, so check it before formatting a
     * date.
     */
    private long createTime;

    public HelpEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getArticleSummary() {
        return articleSummary;
    }
    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
