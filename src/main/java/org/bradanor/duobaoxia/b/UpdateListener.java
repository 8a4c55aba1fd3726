/*
 * Callback run on the handler's thread once MSG_CONFIG arrives.
 */
package org.bradanor.duobaoxia.b;

/*
 * 数据处理的接口
 */
public interface UpdateListener {

    void onConfigLoaded();

}
