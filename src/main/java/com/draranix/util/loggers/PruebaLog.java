package com.draranix.util.loggers;

public class PruebaLog
{
	private static class kk implements Runnable
	{
		ILogger log;

		long millis;
		
		private String m;
		
		public kk(ILogger log, long millis, String message)
		{
			this.log = log;
			this.millis = millis;
			this.m = message;
		}
		
		@Override
		public void run()
		{
			// At 200 ms a pass, 50,000 passes take at least 10,000 s, with three messages per
			// pass.
			for (int i=0; i<50000; i++)
			{
				sleep(millis);
				log.print("p", m, ILogger.TRAZA);
				log.print("p", m, ILogger.WARNING);
				// Level 15 lies above every named level.
				log.print("p", m, 15);
			}
		}
	}
	
	public static void main(String[] args)
	{
		Logger logger = new Logger("./logs/milog", ILogger.USER, true, 1024*1024, 10000, 60000);

		new Thread(new kk(logger, 200, "este es mi mensaje de log")).start();
	}

	private static void sleep(long i)
	{

		if (i > 0)
		{
			try
			{
				// An interrupt is swallowed, so the loop keeps going.
				Thread.sleep(i);
			}
			catch (InterruptedException e)
			{
			}
		}

	}

}
