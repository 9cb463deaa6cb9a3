package cc.rs.gc.response;

/**
 * Activity flag and amount; Open defaults to false when the response omits it.
 */
public class ActivityState{
    public String Money;
    public Boolean Open=false;
}
