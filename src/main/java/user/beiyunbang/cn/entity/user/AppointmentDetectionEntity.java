/*
 * A bean for one booked test appointment: hospital name, address and image, the test project, a
 * prompt text and the appointment date. AppointmentDetectionParentEntity wraps it in a paged list.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 检测预约.
 */
public class AppointmentDetectionEntity extends BaseEntity {

    private String hospitalName;
    private String projectName;
    private String hospitalAddress;
    /**
     * Free text shown with the booking; nothing here formats or checks it.
     */
    private String prompt;
    /**
     * The hospital image link is held as a plain string and is null when not set.
     */
    private String hospitalImage;
    /**
     * Only a date value, unlike AppointmentFaceEntity, which adds a separate HH:mm start time; the
     * epoch unit is set by the sender.
     */
    private long date;

    public AppointmentDetectionEntity() {
    }

    public String getHospitalName() {
        return hospitalName;
    }
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
    public String getProjectName() {
        return projectName;
    }
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getHospitalAddress() {
        return hospitalAddress;
    }
    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }
    public String getPrompt() {
        return prompt;
    }
    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
    public String getHospitalImage() {
        return hospitalImage;
    }
    public void setHospitalImage(String hospitalImage) {
        this.hospitalImage = hospitalImage;
    }
    public long getDate() {
        return date;
    }
    public void setDate(long date) {
        this.date = date;
    }
}
