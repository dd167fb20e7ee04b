/*
 * Describes one doctor: id, name, title, portrait, hospital and address, skill and focus texts,
 * team banner and years in practice. It also nests a city and a chat account. Fields are plain
 * values apart from cityVO and easemobVO. Any field added must stay Serializable, or putting the
 * object in an intent or bundle breaks.
 */
package user.beiyunbang.cn.entity;

import user.beiyunbang.cn.entity.home.EaseEntity;

/**
 * 医生 (put in intents and bundles, so Serializable through and through).
 */
public class DoctorDetialEntity extends BaseEntity {

    /**
     * Server id of the doctor.
     */
    private int id;
    private String name;
    private String title; // 职称
    private String headImage;
    private String hospitalName;
    private String address;
    private String depict; // 擅长
    private String professionalDescription; // 专业方向
    private String doctorImgUrl; // 团队横幅图
    private int becomedoctorTime; // 从业年数; 0 hides the line
    /**
     * City the doctor works in, nested as a CityEntity that also carries the province name.
     */
    private CityEntity cityVO;
    /**
     * Chat account details nested as an EaseEntity.
     */
    private EaseEntity easemobVO;

    public DoctorDetialEntity() {
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getHeadImage() {
        return headImage;
    }
    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
    public String getHospitalName() {
        return hospitalName;
    }
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getDepict() {
        return depict;
    }
    public void setDepict(String depict) {
        this.depict = depict;
    }
    public String getProfessionalDescription() {
        return professionalDescription;
    }
    public void setProfessionalDescription(String professionalDescription) {
        this.professionalDescription = professionalDescription;
    }
    public String getDoctorImgUrl() {
        return doctorImgUrl;
    }
    public void setDoctorImgUrl(String doctorImgUrl) {
        this.doctorImgUrl = doctorImgUrl;
    }
    public int getBecomedoctorTime() {
        return becomedoctorTime;
    }
    public void setBecomedoctorTime(int becomedoctorTime) {
        this.becomedoctorTime = becomedoctorTime;
    }
    public CityEntity getCityVO() {
        return cityVO;
    }
    public void setCityVO(CityEntity cityVO) {
        this.cityVO = cityVO;
    }
    public EaseEntity getEasemobVO() {
        return easemobVO;
    }
    public void setEasemobVO(EaseEntity easemobVO) {
        this.easemobVO = easemobVO;
    }
}
