package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

/**
 * 客服中心
 */

public class Complain implements Serializable {

    /**
     * 投诉
     */
    public List<ComplainType> ComplainType;

    /**
     * 退款
     */
    public List<ComplainType> RefundType;

}
