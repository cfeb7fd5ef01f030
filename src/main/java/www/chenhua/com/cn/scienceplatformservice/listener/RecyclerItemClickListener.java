/*
 * Item click callback with two overloads: a single position, or a pair of positions.
 */
package www.chenhua.com.cn.scienceplatformservice.listener;

public interface RecyclerItemClickListener {
    void onRecyclerItemClicked(int pos);

    void onRecyclerItemClicked(int bottmPos,int childPos);
}
