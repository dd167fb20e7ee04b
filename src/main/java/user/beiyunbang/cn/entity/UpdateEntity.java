/*
 * A plain bean for the newest version the server offers. Each getter returns what its setter
 * stored, with no checks or defaults.
 */
package user.beiyunbang.cn.entity;

/**
 * 最新版本.
 */
public class UpdateEntity extends BaseEntity {

    /**
     * Kept as text, so any comparison with the installed version is left to the caller.
     */
    private String version;
    private String downUrl;
    private String description;

    public UpdateEntity() {
    }

    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getDownUrl() {
        return downUrl;
    }
    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
}
