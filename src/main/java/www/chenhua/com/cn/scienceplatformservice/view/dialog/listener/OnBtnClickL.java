/*
 * No-argument callback that callers invoke to report a button click.
 */
package www.chenhua.com.cn.scienceplatformservice.view.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
