/*
 * Records one ultrasound follicle check. It holds when the check was done and when the record was
 * made, whether ovulation was seen, and the left and right measurements as text. It also holds an
 * image address and the lining thickness. All fields are plain values with getters and setters.
 */
package user.beiyunbang.cn.entity;

/**
 * 一次B超卵泡监测.
 */
public class FollicleEntity extends BaseEntity {

    private int id;
    private int isOvulation; // 0/1
    /**
     * Two separate timestamps: checkTime for the check itself, createTime for the record.
     */
    private long checkTime;
    private long createTime;
    /**
     * Left-side measurement, kept as text in the same form as right.
     */
    private String left;
    private String right; // like "10*10*0"
    private String images; // uploaded image url
    /**
     * A float, so fractional values such as 8.5 are kept.
     */
    private float thickness; // 内膜厚度 mm

    public FollicleEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public int getIsOvulation() {
        return isOvulation;
    }
    public void setIsOvulation(int isOvulation) {
        this.isOvulation = isOvulation;
    }
    public long getCheckTime() {
        return checkTime;
    }
    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }
    public long getCreateTime() {
        return createTime;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public String getLeft() {
        return left;
    }
    public void setLeft(String left) {
        this.left = left;
    }
    public String getRight() {
        return right;
    }
    public void setRight(String right) {
        this.right = right;
    }
    public String getImages() {
        return images;
    }
    public void setImages(String images) {
        this.images = images;
    }
    public float getThickness() {
        return thickness;
    }
    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
