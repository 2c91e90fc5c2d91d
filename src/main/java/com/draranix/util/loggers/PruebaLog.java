/*
 * Exercises a Logger by starting one thread that, for 50000 rounds, sleeps and then logs one
 * message at three levels.
 */
package com.draranix.util.loggers;

public class PruebaLog
{
	private static class Escritor implements Runnable
	{
		ILogger log;

		long millis;
		
		private String mensaje;
		
		public Escritor(ILogger log, long millis, String message)
		{
			this.log = log;
			this.millis = millis;
			this.mensaje = message;
		}
		
		@Override
		public void run()
		{
			for (int i=0; i<50000; i++)
			{
				// With millis 200 from main, the loop runs for at least 10000 seconds.
				sleep(millis);
				log.print("p", mensaje, ILogger.TRAZA);
				log.print("p", mensaje, ILogger.WARNING);
				log.print("p", mensaje, 15);
			}
		}
	}
	
	public static void main(String[] args)
	{
		Logger logger = new Logger("./logs/milog", ILogger.USER, true, 1024*1024, 10000, 60000);

		new Thread(new Escritor(logger, 200, "este es mi mensaje de log")).start();
	}

	private static void sleep(long i)
	{

		// Zero or negative delays skip sleeping, and interrupts are ignored.
		if (i > 0)
		{
			try
			{
				Thread.sleep(i);
			}
			catch (InterruptedException e)
			{
			}
		}

	}

}
