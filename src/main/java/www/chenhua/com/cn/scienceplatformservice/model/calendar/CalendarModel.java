package www.chenhua.com.cn.scienceplatformservice.model.calendar;

/** A calendar entry of the reading list. */
public class CalendarModel {
}
