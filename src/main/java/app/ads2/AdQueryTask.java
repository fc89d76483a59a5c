/*
 * Acts as a callback for two separate jobs by storing four untyped values that each method casts
 * to its own types. An instance therefore works only with the method whose types match what its
 * constructor stored. Method a runs a raw SQL query on the database it is given and hands the
 * cursor to k5.q_2.x. Method l continues a Firebase Remote Config fetch once the installation ID
 * and auth token tasks are done, and turns their failures into failed results.
 */
package app.ads2;

import android.database.sqlite.SQLiteDatabase;

import com.dornerio.vediophoto.bean.AdItemBean;
import com.dornerio.vediophoto.bean.AdResultBean;

import java.util.Date;
import java.util.Map;
import java.util.Objects;

public final class AdQueryTask implements c6.b_2.c_2, k5.q_2.b_2, f7.a_2 {
    public final Object query;
    public final Object params;
    public final Object extra;
    public final Object loader;

    public AdQueryTask(AdResultBean adResultBean, hb.l_2 callback, AdSource adSource, AdItemBean adItemBean) {
        this.loader = adResultBean;
        this.query = callback;
        this.params = adSource;
        this.extra = adItemBean;
    }

    public AdQueryTask(com.google.firebase.remoteconfig.internal.a_2 handler, f7.i_2 idTask, f7.i_2 tokenTask, Date date) {
        this.loader = handler;
        this.query = idTask;
        this.params = tokenTask;
        this.extra = date;
    }

    @Override
    public Object a(Object obj) {
        k5.q_2 store = (k5.q_2) this.loader;
        String sql = (String) this.query;
        Map map = (Map) this.params;
        h5.a_2.a_3 builder = (h5.a_2.a_3) this.extra;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        a5.a_2 encoding = k5.q_2.v;

        Objects.requireNonNull(store);
        // The query runs with an empty argument array, so the SQL text cannot rely on bound
        // parameters; the cursor goes to k5.q_2.x together with a new i5.b_2 built from the store,
        // map and builder.
        return (h5.a_2) k5.q_2.x(database.rawQuery(sql, new String[0]), new i5.b_2(store, map, builder));
    }

    @Override // f7.a_2
    public Object l(f7.i_2 task) {
        com.google.firebase.remoteconfig.internal.a_2 handler = (com.google.firebase.remoteconfig.internal.a_2) this.loader;
        f7.i_2 idTask = (f7.i_2) this.query;
        f7.i_2 tokenTask = (f7.i_2) this.params;
        Date date = (Date) this.extra;
        int[] table = com.google.firebase.remoteconfig.internal.a_2.j_3;
        Objects.requireNonNull(handler);
        // The ID task is checked before the token task, so when both failed only the ID failure
        // and its exception are reported.
        if (!idTask.n()) {
            return f7.l_2.d(new w9.b_2("Firebase Installations failed to get installation ID for fetch.", idTask.j()));
        }
        if (!tokenTask.n()) {
            return f7.l_2.d(new w9.b_2("Firebase Installations failed to get installation auth token for fetch.", tokenTask.j()));
        }
        String installationId = (String) idTask.k();
        String token = ((com.google.firebase.installations.a_2) tokenTask.k()).a();
        try {
            com.google.firebase.remoteconfig.internal.a_2.a_3 response = handler.a(installationId, token, date);
            // A nonzero response.a returns the response at once through f7.l_2.e; otherwise
            // response.b goes to handler.e.c, and that task continues on handler.c with a b5.b_2
            // holding the response.
            return response.a != 0 ? f7.l_2.e(response) : handler.e.c(response.b).p(handler.c, new b5.b_2(response));
        } catch (w9.c_2 e) {
            return f7.l_2.d(e);
        }
    }
}
