package www.chenhua.com.cn.scienceplatformservice.ui.home;

/**
 * 确认订单
 */
public class ConfirmAnOrderActivity {
}
