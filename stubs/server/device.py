#!/usr/bin/env python3
# Part of the stand-in for the app's backend: a network balance stand-in. It records one reading for an instrument on
# the stand-in server (POST /__device/reading), as the balance would; the app then reads it with
# Instrument/InstExamData. Example: python3 stubs/server/device.py 601 1001 12.3456
import argparse, json, sys
from urllib.request import Request, urlopen
from urllib.error import HTTPError

parser = argparse.ArgumentParser(description='Record a reading of a network instrument on the stand-in server.')
parser.add_argument('instrument', help='InstrumentId, e.g. 601')
parser.add_argument('read', help='ReadId of the instrument template reading, e.g. 1001')
parser.add_argument('data', help='the value, e.g. 12.3456')
parser.add_argument('--unit', default='', help="unit (default: the template reading's)")
parser.add_argument('--server', default='http://127.0.0.1', help='stand-in server address (default http://127.0.0.1)')
args = parser.parse_args()
body = json.dumps({'InstrumentId': args.instrument, 'ReadId': args.read, 'Data': args.data, 'Unit': args.unit}).encode()
req = Request(args.server.rstrip('/') + '/__device/reading', body, {'Content-Type': 'application/json', 'Host': 'idsapi'})
try:
    print(urlopen(req).read().decode())
except HTTPError as e:
    print(e.read().decode(), file=sys.stderr)
    sys.exit(1)
