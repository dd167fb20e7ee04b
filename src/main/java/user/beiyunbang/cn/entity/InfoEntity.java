/*
 * Holds the ordering person's details; its only field is the ID card number, kept as a string.
 */
package user.beiyunbang.cn.entity;

/**
 * 下单人信息.
 */
public class InfoEntity extends BaseEntity {

    private String certNo; // 身份证号

    public InfoEntity() {
    }

    public String getCertNo() {
        return certNo;
    }
    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }
}
