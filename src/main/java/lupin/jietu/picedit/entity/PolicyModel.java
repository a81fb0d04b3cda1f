/*
 * Public fields named after the reply's keys; FeedbackActivity reads only code.
 */
package lupin.jietu.picedit.entity;

/** The policy server's JSON reply. */
public class PolicyModel {
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
