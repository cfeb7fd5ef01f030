// Web pages of the stand-in for the app's HTTP backend (news detail, service agreement, referral,
// about, customer service, user agreement and privacy policy), rendered as plain HTML from the data.
package backend;

final class Pages {
    private static final String PHONE = "000-00000000";
    private final Store s;

    Pages(Store s) {
        this.s = s;
    }

    /** The page at this path, or null if there is none. */
    String page(String path, Area.Req q) {
        Store.User u = s.user(q.str("userId"));
        if (path.startsWith("/im/text/") && path.endsWith(".html")) {
            return html("在线客服", "<h1>在线客服</h1><p>您好" + (u == null ? "" : "，" + esc(u.nickname))
                    + "！欢迎咨询科技服务平台。</p><p>服务时间：工作日 9:00-18:00</p><p>客服电话：<a href=\"tel:" + PHONE + "\">"
                    + PHONE + "</a></p>");
        }
        switch (path) {
            case "/web/page/app/appDetail.html":
                return news(s.news(q.str("id")));
            case "/web/page/app/protocol.html":
                return protocol(q);
            case "/web/page/app/projectReport.html":
                return service(s.service(q.str("id")));
            case "/web/page/app/tuijian.html":
                return referral(u);
            case "/web/page/app/personalInfo.html":
                return u == null ? html("我要评估", "<p>请先登录。</p>") : html("我要评估", "<h1>我要评估</h1><p>用户："
                        + esc(u.nickname) + "</p><p>手机：" + esc(u.mobile) + "</p><p>公司：" + esc(u.companyName)
                        + "</p><p>实名认证：" + ("1".equals(u.isAuthen) ? "已审核" : "未认证")
                        + "</p><p>提交评估需求后，专员将在一个工作日内致电 " + esc(u.mobile) + " 与您联系；也可拨打 " + PHONE + " 咨询。</p>");
            case "/web/page/app/aboutUs.html":
                return html("关于我们", "<h1>关于我们</h1><p>科技服务平台为科技型企业提供政策资讯、项目申报、知识产权、"
                        + "高新技术企业认定等一站式服务。</p><p>平台现有服务 " + s.services.size() + " 项，资讯 " + s.news.size()
                        + " 篇。</p><p>联系电话：" + PHONE + "</p>");
            case "/web/page/app/agreement.html":
                return html("用户协议", "<h1>用户协议</h1><p>欢迎使用科技服务平台。注册即表示您同意遵守本协议及平台的相关规则。</p>"
                        + "<p>您应妥善保管账号和密码，并对账号下的一切行为负责。</p><p>平台提供的服务内容、价格以服务详情和服务协议为准。</p>");
            case "/web/page/app/privacy.html":
                return html("隐私政策", "<h1>隐私政策</h1><p>我们仅收集提供服务所必需的信息，包括手机号、联系人和订单信息。</p>"
                        + "<p>您的信息仅用于订单处理和服务联系，未经您的同意不会向第三方提供。</p><p>您可以随时在个人中心查看和修改您的信息。</p>");
            default:
                return null;
        }
    }

    private static String esc(String t) {
        return t == null ? "" : t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1\"><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String price(double p) {
        return p < 1 ? "面议" : "￥" + String.format("%.2f", p);
    }

    /**
     * Title, source, time, body, attachments and related news (links with state=1); changeSize sets
     * the body's text size class (sm-size, md-size, bg-size).
     */
    private String news(Store.News n) {
        if (n == null) {
            return html("资讯详情", "<p>资讯不存在或已删除。</p>");
        }
        StringBuilder b = new StringBuilder("<style>.sm-size p{font-size:14px}.md-size p{font-size:17px}"
                + ".bg-size p{font-size:20px}</style><script>function changeSize(c){document.body.className=c;}</script><h1>").append(esc(n.title)).append("</h1><p>来源：").append(esc(n.source))
                .append("　").append(esc(n.publishTime)).append("</p>");
        for (String para : n.content.split("\n")) {
            b.append("<p>").append(esc(para)).append("</p>");
        }
        if (!n.attachments.isEmpty()) {
            b.append("<h3>附件</h3><ul>");
            for (Store.Attachment a : n.attachments) {
                b.append("<li><a href=\"").append(esc(a.url)).append("\">").append(esc(a.name)).append("</a></li>");
            }
            b.append("</ul>");
        }
        b.append("<h3>相关资讯</h3><ul>");
        for (Store.News o : Area.newest(s.news)) {
            if (o != n && o.type.equals(n.type)) {
                b.append("<li><a href=\"appDetail.html?id=").append(o.id).append("&type=").append(o.type)
                        .append("&state=1\">").append(esc(o.title)).append("</a></li>");
            }
        }
        return html(n.title, b.append("</ul>").toString());
    }

    /** The agreement for a service, filled with the contact and order when given. */
    private String protocol(Area.Req q) {
        Store.Service v = s.service(q.str("serviceId"));
        Store.Order o = null;
        for (Store.Order x : s.orders) {
            if (x.id.equals(q.str("orderId"))) {
                o = x;
            }
        }
        Store.Contact c = null;
        for (Store.Contact x : s.contacts) {
            if (x.id == q.num("linkmanId", -1)) {
                c = x;
            }
        }
        if (v == null && o != null) {
            v = s.service(o.serviceId);
        }
        if (v == null) {
            return html("服务协议", "<p>服务不存在。</p>");
        }
        StringBuilder b = new StringBuilder("<h1>服务协议</h1>");
        if (c != null) {
            b.append("<p>甲方（委托方）：").append(esc(c.companyName.isEmpty() ? c.linkman : c.companyName))
                    .append("</p><p>联系人：").append(esc(c.linkman)).append("　").append(esc(c.mobile))
                    .append("</p><p>地址：").append(esc(c.address)).append("</p>");
        }
        b.append("<p>乙方（服务方）：科技服务平台</p><h3>服务内容</h3><p>").append(esc(v.serviceName)).append("：")
                .append(esc(v.title)).append("</p><p>服务单价：").append(price(v.price)).append("</p>");
        if (o != null) {
            b.append("<p>订单编号：").append(esc(o.ordernum)).append("</p><p>服务数量：").append(o.serviceNum)
                    .append("</p><p>订单金额：").append(price(o.costPrice)).append("，优惠：￥")
                    .append(String.format("%.2f", o.discountAmount)).append("，实付：").append(price(o.discountPrice))
                    .append("</p><p>订单状态：").append(esc(o.orderStatus)).append("</p>");
        }
        b.append("<h3>双方约定</h3><p>一、乙方在甲方付款后安排专员对接，按服务内容完成各项工作，并在订单进程中告知进展。</p>")
                .append("<p>二、甲方应及时提供办理所需的真实资料，因资料不实造成的后果由甲方承担。</p>")
                .append("<p>三、服务开始前甲方可取消订单；服务开始后如需退款，请致电 ").append(PHONE).append(" 协商。</p>");
        return html("服务协议", b.toString());
    }

    private String service(Store.Service v) {
        if (v == null) {
            return html("服务详情", "<p>服务不存在。</p>");
        }
        StringBuilder b = new StringBuilder("<h1>").append(esc(v.serviceName)).append("</h1><p>").append(esc(v.title))
                .append("</p><p>价格：").append(price(v.price)).append("</p>");
        for (String img : v.productIntroduce) {
            b.append("<img src=\"").append(esc(img)).append("\" width=\"100%\">");
        }
        for (Store.Question q : v.questions) {
            b.append("<h4>").append(esc(q.question)).append("</h4><p>").append(esc(q.answer)).append("</p>");
        }
        return html(v.serviceName, b.toString());
    }

    private String referral(Store.User u) {
        StringBuilder b = new StringBuilder("<h1>推荐有礼</h1><p>推荐企业使用平台服务，成交后即可获得现金奖励。</p>");
        if (u != null) {
            int all = 0;
            int done = 0;
            double reward = 0;
            for (Store.Referral f : s.referrals) {
                if (f.userId.equals(u.id)) {
                    all++;
                    done += "2".equals(f.status) ? 1 : 0;
                    reward += f.rewardAmount;
                }
            }
            b.append("<p>").append(esc(u.nickname)).append("，您已推荐 ").append(all).append(" 家企业，已成交 ").append(done)
                    .append(" 家，累计奖励 ￥").append(String.format("%.2f", reward)).append("。</p>");
        }
        return html("推荐有礼", b.append("<p>推荐热线：").append(PHONE).append("</p>").toString());
    }
}
