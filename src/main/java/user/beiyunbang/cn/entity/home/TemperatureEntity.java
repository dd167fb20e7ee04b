/*
 * Declares no data, only a fixed serialVersionUID and the toJsonString it inherits.
 */
package user.beiyunbang.cn.entity.home;

import user.beiyunbang.cn.entity.BaseEntity;

public class TemperatureEntity extends BaseEntity{
    private static final long serialVersionUID = 3977739694567880771L;
}
