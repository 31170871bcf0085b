/*
 * Receives the alarms that PushService schedules and turns each into a toast plus a local
 * notification posted through the running service. Daily pushes also restart the service so that
 * it schedules the next alarm; one-time pushes do not.
 */
package com.fenbetra.mbzj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class PushBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		PushService service = PushService.getInstance();
		// With no service instance (its process was killed) the notification is dropped, but the
		// service is started again so that the next daily alarm is scheduled.
		if( service != null )
		{
			// Each daily alarm fires once, so after showing this push the service is started with
			// SERVICE_ACTION_PUSH to read the stored items and set the next alarm.
			if( intent.getAction().equals(PushService.RECEIVER_ACTION_PUSH) )
			{
				String title = intent.getStringExtra( PushDataItemMng.K_TITLE );
				String msg = intent.getStringExtra( PushDataItemMng.K_MSG );
				String ext = intent.getStringExtra( PushDataItemMng.K_EXT );

				Toast.makeText( context, msg, Toast.LENGTH_SHORT).show();
				service.pushNotification(title, msg, ext);

				//拉起service重新更新
				Intent startIntent = new Intent( context, PushService.class );
				startIntent.setAction( PushService.SERVICE_ACTION_PUSH );
				context.startService( startIntent );
			}
			else if ( intent.getAction().equals(PushService.RECEIVER_ACTION_PUSH_ADD_ONETIME) )
			{
				String title = intent.getStringExtra( PushDataItemMng.K_TITLE );
				String msg = intent.getStringExtra( PushDataItemMng.K_MSG );
				String ext = intent.getStringExtra( PushDataItemMng.K_EXT );

				Toast.makeText( context, msg, Toast.LENGTH_SHORT).show();
				service.pushNotification(title, msg, ext);
			}
		}
		else
		{
			context.startService( new Intent( context, PushService.class ).setAction( PushService.SERVICE_ACTION_PUSH ) );
		}
	}
}
