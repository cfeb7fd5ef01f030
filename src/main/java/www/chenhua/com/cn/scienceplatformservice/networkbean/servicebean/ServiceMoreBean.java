/*
 * Empty class with no fields or methods.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.servicebean;

public class ServiceMoreBean {
}
