/*
 * Event object carrying one flag, false until setFinishMain sets it.
 */
package www.chenhua.com.cn.scienceplatformservice.eventbus;

public class FinishMainTabActEvent {
    private boolean isFinishMain;

    public boolean isFinishMain() {
        return isFinishMain;
    }

    public void setFinishMain(boolean finishMain) {
        isFinishMain = finishMain;
    }
}
