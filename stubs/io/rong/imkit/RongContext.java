// Stand-in for the RongCloud IM SDK: its context is the running application.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {

    private RongContext(Context base) {
        super(base);
    }

    public static RongContext getInstance() {
        try {
            // 应用没有初始化 IM，直接取当前进程的 Application
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return new RongContext(app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
