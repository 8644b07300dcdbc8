/*
 * The one store of the bin's notes: a JSON list kept in SpHelper under "dustbin_list", so notes
 * survive a restart.
 */
package unnamed

import com.evravio.navigation.jdzndh.dustbin.bean.DustbinBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DustbinRepository {

    fun save(bean: DustbinBean) {
        SpHelper.putString(KEY, Gson().toJson(getAll() + bean))
    }

    fun getAll(): List<DustbinBean> {
        val json = SpHelper.getString(KEY)
        if (json.isNullOrEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<DustbinBean>>() {}.type)
    }

    fun clear() {
        SpHelper.putString(KEY, "")
    }

    companion object {
        private const val KEY = "dustbin_list"
        val instance = DustbinRepository()

        fun getDustbinList(): List<DustbinBean> = instance.getAll()
    }
}
