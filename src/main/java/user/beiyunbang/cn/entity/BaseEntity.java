/*
 * Base for the entities: it makes them Serializable and gives each a toJsonString that hands the
 * runtime object to fastjson.
 */
package user.beiyunbang.cn.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

public class BaseEntity implements Serializable{
    private static final long serialVersionUID = 4829494073666954728L;

    public String toJsonString(){
        return JSON.toJSONString(this);
    }

}
