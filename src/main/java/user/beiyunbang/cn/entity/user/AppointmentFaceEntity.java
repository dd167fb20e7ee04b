/*
 * A bean for one booked face-to-face appointment with a doctor: the doctor's name and head image,
 * hospital name and address, the date and a start time. AppointmentFaceParentEntity wraps it in a
 * paged list.
 */
package user.beiyunbang.cn.entity.user;

import user.beiyunbang.cn.entity.BaseEntity;

/**
 * 面诊预约.
 */
public class AppointmentFaceEntity extends BaseEntity {

    private String doctorName;
    private String startTime; // HH:mm
    private String hospitalName;
    private String hospitalAddress;
    /**
     * The doctor's picture link, kept as a plain string.
     */
    private String headImage;
    /**
     * The day is held as an epoch value while the clock time lives in startTime as text, so
     * showing the full moment needs both fields.
     */
    private long date;

    public AppointmentFaceEntity() {
    }

    public String getDoctorName() {
        return doctorName;
    }
    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getHospitalName() {
        return hospitalName;
    }
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
    public String getHospitalAddress() {
        return hospitalAddress;
    }
    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }
    public String getHeadImage() {
        return headImage;
    }
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
    public long getDate() {
        return date;
    }
    public void setDate(long date) {
        this.date = date;
    }
}
