/*
 * Serializable pair: a Money string and a boxed Open flag that starts false.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class ActivityState implements Serializable {
    public String Money;
    public Boolean Open=false;
}
