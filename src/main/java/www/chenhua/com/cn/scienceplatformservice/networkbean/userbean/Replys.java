/*
 * Empty package-private class with no members, visible only inside its package.
 */
package www.chenhua.com.cn.scienceplatformservice.networkbean.userbean;

class Replys {
}
