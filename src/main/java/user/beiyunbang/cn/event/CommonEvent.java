/*
 * An immutable EventBus payload: both fields are final, and the one-argument constructor passes
 * null data, so receivers must check data before use.
 */
package user.beiyunbang.cn.event;

/**
 * EventBus message: a flag (Constant.EVENT_*) and optional data.
 */
public class CommonEvent<T> {

    private final int flag;
    private final T data;

    public CommonEvent(int flag) {
        this(flag, null);
    }

    public CommonEvent(int flag, T data) {
        this.flag = flag;
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }
    public T getData() {
        return data;
    }
}
